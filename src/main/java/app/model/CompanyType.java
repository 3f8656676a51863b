package app.model;

/**
 * 公司类型
 */
public class CompanyType
{

	
}
