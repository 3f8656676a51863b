/*
 * Converts certificate names (身份证, 护照, 军官证) to the codes 0, 1 and 2, and converts those codes back
 * to names.
 */
package app.model;

/**
 * 证件类型
 */
public class CertificateType
{

	public static int ID_CARD = 0;//身份证
	public static int PASSPORT = 1;//护照
	public static int OFFICER = 2;//军官证
	
	public static int turn(String name){
		// Unknown names give -1, and a null name makes the string switch throw
		// NullPointerException.
		int type = -1;
		switch (name) {
		case "身份证":
			type = ID_CARD;
			break;
			
		case "护照":
			type = PASSPORT ;
			break;
			
		case "军官证":
			type = OFFICER ;
			break;

		default:
			break;
		}
		return type;	
	}

	public static String turn(int type) {
		// Any code other than 1 or 2 gives 身份证, so the -1 from turn(String) maps back to 身份证.
		String name = "身份证";
		switch (type) {
		case 0:
			name = "身份证";
			break;
		case 1:
			name = "护照";
			break;
		case 2:
			name = "军官证";
			break;
		default:
			name = "身份证";
			break;
		}

		return name;
	}

}
