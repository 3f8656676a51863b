package app.part.myInfo.model.adapter;

/**
 * 我的预约适配器：PersonalFragment 只声明了该类型的字段，尚未使用
 */
public class MyAppointentAdapter {
}
