/*
 * Provides one process-wide source of database-specific DAO objects: this abstract class declares
 * a getter per data-access interface, and a concrete subclass picked by database type supplies the
 * implementations. getDAOFactory builds that subclass on the first call, using
 * DAOUtil.getDatabaseType(), and keeps it in a static field, unless setDAOFactory has already put
 * an instance there. Callers such as DAO.executeDAO chain getDAOFactory() with a getter, e.g.
 * getDAOFactory().getOrgFindDAO(). So every caller in the process shares whatever instance the
 * static field holds at that moment.
 */
package com.hs.gw.common.dao;

import com.hs.gw.appr.dao.ApprDAOIF;
import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.cabinet.bizunit.dao.BizUnit2DAOIF;
import com.hs.gw.cabinet.bizunit.dao.BizUnit2FindDAOIF;
import com.hs.gw.cabinet.bizunit.dao.BizUnitDAOIF;
import com.hs.gw.cabinet.bizunit.dao.BizUnitFindDAOIF;
import com.hs.gw.cabinet.bizunit.dao.BizUnitUserFindDAOIF;
import com.hs.gw.cabinet.fldr.dao.ApprFldrDAOIF;
import com.hs.gw.cabinet.fldr.dao.ApprFldrFindDAOIF;
import com.hs.gw.cabinet.fldr.dao.ApprFldrHistoryFindDAOIF;
import com.hs.gw.cabinet.report.dao.AFldrRecordFindDAOIF;
import com.hs.gw.cabinet.report.dao.AFldrRecordHistFindDAOIF;
import com.hs.gw.cabinet.report.dao.ApprovalRecordFindDAOIF;
import com.hs.gw.cabinet.report.dao.ApprovalRecordHistDAOIF;
import com.hs.gw.cabinet.report.dao.AttachFileFindDAOIF;
import com.hs.gw.cabinet.report.dao.BroadRecordFindDAOIF;
import com.hs.gw.cabinet.report.dao.ReportSummayFindDAOIF;
import com.hs.gw.cabinet.report.dao.SpecialListFindDAOIF;
import com.hs.gw.cabinet.report.dao.TransferDelayFindDAOIF;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.criticalarea.dao.AnsiCriticalAreaDAO;
import com.hs.gw.common.criticalarea.dao.CriticalAreaDAOIF;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.ext.msghub.dao.MsgHubDAOIF;
import com.hs.gw.form.dao.EventDAOIF;
import com.hs.gw.form.dao.FormDAOIF;
import com.hs.gw.form.dao.FormEventDAOIF;
import com.hs.gw.importer.dao.DocBoxFindDAOIF;
import com.hs.gw.linkage.dao.DistFindDAOIF;
import com.hs.gw.linkage.dao.DocApprovalFindDAOIF;
import com.hs.gw.linkage.dao.DochistApprovalFindDAOIF;
import com.hs.gw.linkage.dao.GfileFldrFindDAOIF;
import com.hs.gw.linkage.dao.GfilehistFldrFindDAOIF;
import com.hs.gw.linkage.dao.PageAttachfileFindDAOIF;
import com.hs.gw.linkage.dao.ProdSummaryFindDAOIF;
import com.hs.gw.linkage.dao.ReportDetailFindDAOIF;
import com.hs.gw.linkage.dao.ReportMngDAOIF;
import com.hs.gw.linkage.dao.ReportReturnFindDAOIF;
import com.hs.gw.linkage.dao.SprecordFindDAOIF;
import com.hs.gw.linkage.dao.TransferDelayListFindDAOIF;
import com.hs.gw.org.dao.Ldif2oraDAOIF;
import com.hs.gw.org.dao.Ldif2oraFindDAOIF;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.reply.dao.ReplyAssignDAOIF;
import com.hs.gw.reply.dao.ReplyAssignFindDAOIF;
import com.hs.gw.send.dao.SendDAOIF;
import com.hs.gw.send.dao.SendFindDAOIF;
import com.hs.gw.service.fldr.dao.ApplFldrFindDAOIF;
import com.hs.gw.service.fldr.dao.DocFindDAOIF;
import com.hs.gw.service.fldr.dao.DocMbrDAOIF;
import com.hs.gw.service.fldr.dao.DocumentDAOIF;
import com.hs.gw.service.fldr.dao.FldrAuthDAOIF;
import com.hs.gw.service.fldr.dao.FldrFindDAOIF;
import com.hs.gw.service.fldr.dao.FldrMbrDAOIF;
import com.hs.gw.service.fldr.dao.FldrOffsDAOIF;
import com.hs.gw.service.fldr.dao.FldrStrDAOIF;
import com.hs.gw.service.fldr.dao.FldrTransDAOIF;
import com.hs.gw.service.fldr.dao.FolderDAOIF;
import com.hs.gw.service.idmgr.IDMgrDAOIF;
import com.hs.gw.service.pagemgr.dao.PageDAOIF;
import com.hs.gw.service.tmanager.dao.TManagerDAOIF;
import com.hs.gw.service.zipcode.dao.ZipCodeFindDAOIF;
import com.hs.gw.statistics.dao.PosApprCountDAOIF;
import com.hs.gw.statistics.dao.StatisticDAOIF;
import com.hs.gw.userfldr.dao.UserFldrDAOIF;
import com.hs.gw.userfldr.dao.UserFldrFindDAOIF;
import com.hs.gw.util.errlog.dao.ErrorLogDAOIF;
import com.hs.gw.xqueue.dao.ExchangeDAOIF;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * DAOFactory
 *  - DataBase Type에 따라 벤더별 DAOFactory를 생성/반환한다.
 *  - 인터페이스 리전스트 타입으로 제공한다.
 *
 */
public abstract class DAOFactory implements CommonConst {
    /**
     * Static, so every subclass shares this logger; in this class only the error path of
     * getDAOFactory writes to it.
     */
    static Logger logger = Logger.getLogger(DAOFactory.class);

    /**
     * Cached factory shared by all callers; it stays null until setDAOFactory or a successful
     * getDAOFactory fills it, and either method replaces it for every later caller.
     */
    private static DAOFactory factory = null;
	/**************** Folder ****************/
    /**
     * @return - FolderDAO
     */
    public abstract FolderDAOIF getFolderDAO();
    
    /**
     * @return - FldrStrDAO
     */
    public abstract FldrStrDAOIF getFldrStrDAO();

    /**
     * @return - FldrAuthDAO
     */
    public abstract FldrAuthDAOIF getFldrAuthDAO();

    /**
     * @return - FldrOffsDAO
     */
    public abstract FldrOffsDAOIF getFldrOffsDAO();

    /**
     * @return - FldrFindDAO
     */
    public abstract FldrFindDAOIF getFldrFindDAO();
    
	/**
	 * @return - ApplFldrFindDAO
	 */
	public abstract ApplFldrFindDAOIF getApplFldrFindDAO();
   
     /**
      * @return - FldrMbrDAO
      */
    public abstract FldrMbrDAOIF getFldrMbrDAO();

    /**
     * @return - DocMbrDAO
     */
    public abstract DocMbrDAOIF getDocMbrDAO();

    /**
     * @return - DocFindDAO
     */
    public abstract DocFindDAOIF getDocFindDAO();

    /**
     * @return - DocumentDAO
     */
    public abstract DocumentDAOIF getDocumentDAO();
    /**************** Appr ****************/
    
	/**
	 * @return - ApprFindDAO
	 */
	public abstract ApprFindDAOIF getApprFindDAO();//ApprService Find. 

    /**************** Cabinet ****************/
    /**
     * @return - BizUnitDAO
     */
    public abstract BizUnitDAOIF getBizUnitDAO();
 
    /**
     * @return - BizUnit2DAO
     */
    public abstract BizUnit2DAOIF getBizUnit2DAO();

    /**
     * @return - BizUnitFindDAO
     */
    public abstract BizUnitFindDAOIF getBizUnitFindDAO();

    /**
     * @return - BizUnitUserFindDAO
     */
    public abstract BizUnitUserFindDAOIF getBizUnitUserFindDAO();

    /**
     * @return - BizUnit2FindDAO
     */
    public abstract BizUnit2FindDAOIF getBizUnit2FindDAO();    
       
    /**
     * @return - ApprFldrDAO
     */
    public abstract ApprFldrDAOIF getApprFldrDAO();

    /**
     * @return - ApprDAO
     */
    public abstract ApprDAOIF getApprDAO();
    
    /**
     * @return - ApprFldrFindDAO
     */
    public abstract ApprFldrFindDAOIF getApprFldrFindDAO();
    
    /**************** Form ****************/
     /**
      * @return - FormDAO
      */
     public abstract FormDAOIF getFormDAO();
     
    /**
     * @return - FormEventDAO
     */
    public abstract FormEventDAOIF getFormEventDAO();
    
    /**
     * @return - EventDAO
     */
    public abstract EventDAOIF getEventDAO();
    
    /**
     * @return - PageDAO
     */
    public abstract PageDAOIF getPageDAO();
    
	/** 발송관련 **/    
    /**
     * @return - SendFindDAOIF
     */
    public abstract SendFindDAOIF getSendFindDAO();

    /**
     * @return - SendDAOIF
     */
    public abstract SendDAOIF getSendDAO();
    
    /**
     * @return - OrgFindDAOIF
     */
    public abstract OrgFindDAOIF getOrgFindDAO();
    
    /**
    * @return - ApprFldrHistoryFindDAO
    */
    public abstract ApprFldrHistoryFindDAOIF getApprFldrHistoryFindDAO();    

    /**
    * @return - UserFldr
    */
    public abstract UserFldrDAOIF getUserFldrDAO();    
    
    /**
    * @return - UserFldrFind
    */
    public abstract UserFldrFindDAOIF getUserFldrFindDAO();    
    
    /**
    * @return - ReplyAssignFindDAOIF
    */
    public abstract ReplyAssignFindDAOIF getReplyAssignFindDAO(); 
    
    /**
    * @return - ReplyAssignDAOIF
    */
    public abstract ReplyAssignDAOIF getReplyAssignDAO(); 
    
    /**
    * @return - FldrTransDAOIF
    */
    public abstract FldrTransDAOIF getFldrTransDAO();    

	/** 해치결재 보고서 관련 **/      
    public abstract AFldrRecordFindDAOIF 		getAFldrRecordFindDAO();
    /**
     * Every abstract getter must be implemented by each concrete factory that getDAOFactory can
     * pick, and by any factory handed to setDAOFactory. Adding a getter here therefore means
     * adding it to OracleDAOFactory, MssqlDAOFactory, InformixDAOFactory and AnsiDAOFactory as
     * well.
     */
    public abstract AFldrRecordHistFindDAOIF 	getAFldrRecordHistFindDAO();
    public abstract ApprovalRecordFindDAOIF 	getApprovalRecordFindDAO();
    public abstract ApprovalRecordHistDAOIF		getApprovalRecordHistDAO();
    public abstract AttachFileFindDAOIF 		getAttachFileFindDAO();
    public abstract BroadRecordFindDAOIF 		getBroadRecordFindDAO();
    public abstract ReportSummayFindDAOIF 		getReportSummayFindDAO();
    public abstract SpecialListFindDAOIF 		getSpecialListFindDAO();
    public abstract TransferDelayFindDAOIF 		getTransferDelayFindDAO();
    
	/** Zip Code 관련 **/    
    public abstract ZipCodeFindDAOIF 			getZipCodeFindDAOIF();
    
    public abstract ExchangeDAOIF 				getExchangeDAO();    
    public abstract DocBoxFindDAOIF				getDocBoxFindDAO();    
	/**************** statistics **********/

    public abstract ReportMngDAOIF					getReportMngDAOIF();    
    public abstract IDMgrDAOIF getIDMgrDAO();
    /**
     * These statistic getters take a List of parameters, and most of them return the same
     * StatisticDAOIF type. So the method called, not the returned type, decides which statistic is
     * built; what the list must contain is up to the subclass implementation.
     */
    public abstract StatisticDAOIF getApprElecCountDAO(List params);
    /**
     * The only statistic getter here that returns its own interface type, PosApprCountDAOIF,
     * rather than StatisticDAOIF.
     */
    public abstract PosApprCountDAOIF getPosApprCountDAO(List params);
    public abstract StatisticDAOIF getDocSendCountDAO(List params);
    public abstract StatisticDAOIF getDocRecCountDAO(List params);
    public abstract StatisticDAOIF getDocAvgTimeDAO(List params);
    public abstract StatisticDAOIF getElecApprUseDAO(List params);
    public abstract StatisticDAOIF getElecDocTreatDAO(List params);
    public abstract StatisticDAOIF getAllDocTreatDAO(List params);
    public abstract StatisticDAOIF getSugiInfoWithLDAPDAO(List params);
    public abstract StatisticDAOIF getInternalDocInfoDAO(List params);
    public abstract StatisticDAOIF getGeneralDocInfoDAO(List params);
    public abstract StatisticDAOIF getApprElecImpossibleCountDAO(List params);

	/**************** Postgovhub **********/
    
    public abstract DistFindDAOIF getDistFindDAO();
    public abstract DocApprovalFindDAOIF getDocApprovalFindDAO();
    public abstract DochistApprovalFindDAOIF getDochistApprovalFindDAO();
    public abstract GfileFldrFindDAOIF getGfileFldrFindDAO();
    public abstract GfilehistFldrFindDAOIF getGfilehistFldrFindDAO();
    public abstract PageAttachfileFindDAOIF getPageAttachfileFindDAO();
    public abstract SprecordFindDAOIF getSprecordFindDAO();
    public abstract ProdSummaryFindDAOIF getProdSummaryFindDAO();
    public abstract ReportReturnFindDAOIF getReportReturnFindDAO();
    public abstract ReportDetailFindDAOIF getReportDetailFindDAO();
    public abstract TransferDelayListFindDAOIF getTransferDealyListFindDAO();

    
    public abstract TManagerDAOIF getTManagerDAO();

    public abstract Ldif2oraDAOIF getLdif2oraDAO();

    public abstract Ldif2oraFindDAOIF getLdif2oraFindDAO();
    
    public abstract ErrorLogDAOIF getErrorLogDAO();
    
    public abstract MsgHubDAOIF getMsgHubDAO();
    
// 동시채번 관련 , HS_ID 채번 관련
    public CriticalAreaDAOIF getCriticalAreaDAO() {
    	// Concrete, unlike the getters above: it returns a new AnsiCriticalAreaDAO on every call,
    	// whatever the database type, unless a subclass overrides it.
    	return new AnsiCriticalAreaDAO();
    }
    
    /**
     * Installs a factory from outside. Called before the first getDAOFactory, it skips the
     * database-type switch entirely; called later, it replaces the cached instance for every later
     * caller. Passing null clears the cache, so the next getDAOFactory selects a factory again.
     */
    public static void setDAOFactory(DAOFactory externalfactory) {
        factory = externalfactory;
    }
   
    public static DAOFactory getDAOFactory() {
        // The factory is only created while nothing is cached. Once the field is set, the database
        // type is not read again, so a later change in the value DAOUtil reports has no effect
        // until the field is cleared.
        if (factory == null) {
            //Please set at init.
            switch (DAOUtil.getDatabaseType()) {
                // The database type code maps to a subclass: 1 to OracleDAOFactory, 2 to
                // MssqlDAOFactory, 3 to InformixDAOFactory, 4 to AnsiDAOFactory. For example, a
                // type of 2 stores a new MssqlDAOFactory, and every later call returns that same
                // object.
                case 1:
                    factory = new OracleDAOFactory();
                    break;
                case 2:
                    factory = new MssqlDAOFactory();
                    break;
                case 3:
                    factory = new InformixDAOFactory();
                    break;
                case 4:
                    factory = new AnsiDAOFactory();
                    break;
                // Any other code is logged and null is returned, with nothing cached, so each
                // later call tries the switch again. Callers must cope with null: in
                // DAO.executeDAO, for instance, the chained getOrgFindDAO call would throw inside
                // its try block, and that method would return 3000.
                default:
                    logger.error("[COMMON] DAOFactory Initialization Fail. (Wrong DBType)");
                    return null;
            }
        }
        
        // Returns the cached instance, whether it was built just now, built on an earlier call, or
        // supplied through setDAOFactory.
        return factory;
   }
}
