/*
 * Converts between the sex labels 男 and 女 and the codes 1 and 0.
 */
package app.model;

/**
 * 性别
 */
public class SexType
{

	public static int MALE = 1;// 性别类型--男
	public static int FEMALE = 0;// 性别类型--女

	public static int turn(String name){
		// Unknown labels give -1.
		int sex = -1;
		switch (name) {
		case "男":
			sex = MALE;
			break;
		case "女":
			sex = FEMALE;
			break;
		default:
			break;
		}
		return sex;	
	}

	public static String turn(int sex)
	{
		// Every code other than 0, including -1, gives 男.
		String name ="男";
		switch (sex) {
		case 0:
			name = "女";
			break;
		case 1:
			name = "男";
			break;
		default:
			name ="男";
			break;
		}

		return name;
	}

}
