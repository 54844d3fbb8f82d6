/*
 * This factory overrides only six getters with MS SQL DAOs, each built fresh on every call. Every
 * other DAO request falls through to the parent class.
 */
package com.hs.gw.common.dao;

import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.appr.dao.MssqlApprFindDAO;
import com.hs.gw.org.dao.MssqlOrgFindDAO;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.send.dao.MssqlSendFindDAO;
import com.hs.gw.send.dao.SendFindDAOIF;
import com.hs.gw.service.fldr.dao.FldrFindDAOIF;
import com.hs.gw.service.fldr.dao.FldrTransDAOIF;
import com.hs.gw.service.fldr.dao.FolderDAOIF;
import com.hs.gw.service.fldr.dao.MssqlFldrFindDAO;
import com.hs.gw.service.fldr.dao.MssqlFldrTransDAO;
import com.hs.gw.service.fldr.dao.MssqlFolderDAO;

/**
 * Factory of the MS SQL Server DAOs (jhoms.system.database.type 2); getters without an MS SQL DAO are inherited
 * from AnsiDAOFactory.
 */
public class MssqlDAOFactory extends AnsiDAOFactory {

	public FolderDAOIF getFolderDAO() {
		return new MssqlFolderDAO();
	}

	public FldrFindDAOIF getFldrFindDAO() {
		return new MssqlFldrFindDAO();
	}

	public ApprFindDAOIF getApprFindDAO() {
		return new MssqlApprFindDAO();
	}

	public SendFindDAOIF getSendFindDAO() {
		return new MssqlSendFindDAO();
	}

	public OrgFindDAOIF getOrgFindDAO() {
		return new MssqlOrgFindDAO();
	}

	/**
	 * The Informix and Oracle factories shown here do not override getFldrTransDAO, so only this
	 * factory swaps it out.
	 */
	public FldrTransDAOIF getFldrTransDAO() {
		return new MssqlFldrTransDAO();
	}
}
