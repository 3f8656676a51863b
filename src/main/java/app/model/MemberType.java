/*
 * Maps Chinese labels for team roles such as coach, team leader and doctor to the codes 0 to 8 and
 * back. Labels and codes outside the known set collapse to OTHER (8) or to 其他.
 */
package app.model;

/**
 * 裁判，领队等类型,用于添加裁判的时候
 */
public class MemberType
{

	public static final int COACH = 0;
	public static final int AKELA = 1;
	public static final int ASSISTANT = 2;
	public static final int ATHLETE = 3;
	public static final int COMMANDER = 4;
	public static final int DOCTOR = 5;
	public static final int TEACHER = 6;
	public static final int CHILDER_WORKER = 7;
	public static final int OTHER = 8;
	
	public static int turn(String matchClass)
	{
		// Unmatched labels, including 其他 itself, fall through to OTHER, and a null label throws
		// NullPointerException from the switch.
		int clas = OTHER;
		switch (matchClass) {
		case "教练员":
			clas = COACH;
			break;

		case "领队":
			clas = AKELA;
			break;

		case "助手":
			clas = ASSISTANT;
			break;

		case "运动员":
			clas = ATHLETE;
			break;

		case "指挥员":
			clas = COMMANDER;
			break;

		case "医生":
			clas = DOCTOR;
			break;

		case "教师":
			clas = TEACHER;
			break;

		case "保育员":
			clas = CHILDER_WORKER;
			break;

		default:
			break;
		}
		return clas;	
	}

	public static String turn(int matchClass)
	{
		// The default covers OTHER and any code outside 0 to 7.
		String clas ="其他";
		if (matchClass == COACH) {
			clas = "教练员";
		} else if (matchClass == AKELA) {
			clas = "领队";
		} else if (matchClass == ASSISTANT) {
			clas = "助手";
		} else if (matchClass == ATHLETE) {
			clas = "运动员";
		} else if (matchClass == DOCTOR) {
			clas = "医生";
		} else if (matchClass == TEACHER) {
			clas = "教师";
		} else if (matchClass == CHILDER_WORKER) {
			clas = "保育员";
		} else if (matchClass == COMMANDER) {
			clas = "指挥员";
		}
		return clas;
	}

}
