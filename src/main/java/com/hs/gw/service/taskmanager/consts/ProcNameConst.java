/*
 * Names the task groups of the task definition file. MethodTableMap uses each string as the id
 * attribute of a taskgroup element it reads or writes, and each value matches the name of the
 * MethodTableMap table fed by that group. If a value here changes, the XML file must use the new
 * id; otherwise that table loads empty.
 */
package com.hs.gw.service.taskmanager.consts;

public interface ProcNameConst
{
	/**
	 * For example, this value ties taskgroup id 'procDraftTable' to MethodTableMap.procDraftTable.
	 */
	public final static String DRAFTCTRL_PROCDRAFT = "procDraftTable";

	public final static String APPRCTRL_PROCAPPR = "procApprovalTable";

	public final static String APPRCTRL_PROCAGREE = "procAgreeTable";

	
	public final static String APPRCTRL_PROCHOOYUL = "procHooYulTable";
	
	public final static String APPRCTRL_PROCMODIFYLINE = "procModifyLineTable";

	public final static String APPRCTRL_PROCCANCEL = "procCancelTable";

	public final static String EXAMCTRL_PROCEXAM = "procExamTable";

	public final static String APPRLINE_PROCCURRSIGNER = "procCurMethodTable";

	public final static String APPRLINE_PROCNEXTSIGNER = "procNextMethodTable";

	public final static String APPRLINE_PROCREJECT = "procRejectMethodTable";

	public final static String APPRLINE_PROCAGREE = "procAgreeMethodTable";

	public final static String APPRLINE_PROCCANCELSIGNER = "procCancelSignerMethodTable";

	public final static String APPRLINE_PROCCANCELDRAFTER = "procCancelDrafterMethodTable";

	public final static String APPRLINE_PROCMODIFYLINE = "procModifyLineMethodTable";

	public final static String COMPLETE_PROCCOMPLETE = "procCompleteMethodTable";

	public final static String CHECK_CANCEL = "procCheckCancelConditionMethodTable";

	public final static String APPRLINE_APPRTYPE = "ApprType";

	public final static String MSGHUB_PROC = "procMsgHubMethodTable"; 
}
