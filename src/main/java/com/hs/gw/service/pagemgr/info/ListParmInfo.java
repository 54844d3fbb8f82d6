package com.hs.gw.service.pagemgr.info;

/**
 * One condition for a list query: column, value, comparison code and a leading operator such as
 * LIKE or a parenthesis.
 */
public class ListParmInfo
{
	public ListParmInfo()
	{
	}
	
	 // 컬럼명 (ex : ApplID, Title)
    public String colName;

    // 값 (ex : 17)
    public Object colVal;

    // HS_OPR_ 코드
    public short op;

    // 선행 연산자 (_LIKE_HEAD, _LIKE_TAIL, _PARENS_OPEN, _PARENS_CLOSE)
    public short preOp;
}
