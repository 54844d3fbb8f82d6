package com.hs.gw.statistics.info;

import com.hs.gw.statistics.bizproc.StatisticUtil;
import com.hs.gw.statistics.dao.AnsiQueryGenerator;
import com.hs.gw.statistics.dao.QueryGeneratorIF;

import org.apache.log4j.Logger;

/**
 * Creates the info class of a statistic type and the query generator of the statistics DAOs.
 */
public class StatisticInfoFactory {
	static Logger logger = Logger.getLogger(StatisticInfoFactory.class);

	/**
	 * Returns a new, empty info of the statistic type of qinfo, or null for an unknown type.
	 */
	public static AbstractStatisticInfo instantiate(StatisticQueryInfo qinfo) {
		// Each call returns a new info with no figures yet.
		int nType = qinfo.getStatisticType();
		switch (nType) {
		case StatisticUtil.RTYPE_STATIS_APPRCOUNT: return new ApprElecCountInfo();
		case StatisticUtil.RTYPE_STATIS_POSAPPRCOUNT: return new PosApprCountInfo();
		case StatisticUtil.RTYPE_STATIS_DOCSENDCOUNT: return new DocSendCountInfo();
		case StatisticUtil.RTYPE_STATIS_DOCRECCOUNT: return new DocRecCountInfo();
		case StatisticUtil.RTYPE_STATIS_DOCAVGTIME: return new DocAvgTimeInfo();
		case StatisticUtil.RTYPE_STATIS_ELECAPPRUSE: return new ElecApprUseInfo();
		case StatisticUtil.RTYPE_STATIS_ELECDOCTREAT: return new ElecDocTreatInfo();
		case StatisticUtil.RTYPE_STATIS_ALLDOCTREAT: return new AllDocTreatInfo();
		case StatisticUtil.RTYPE_STATIS_SUGIWITHLDAP: return new SugiInfoWithLDAP();
		case StatisticUtil.RTYPE_STATIS_INTERNALDOC: return new InternalDocInfo();
		// The approval types of the request decide which columns this info prints.
		case StatisticUtil.RTYPE_STATIS_GENDERALDOC: return new GeneralDocInfo(qinfo.approvalTypes);
		default:
			// 303..308 and 400..407 have no class of their own; the statistics SQL file defines
			// their columns.
			if ((nType >= StatisticUtil.RTYPE_STATIS_IMPOSSIBLE && nType <= StatisticUtil.RTYPE_STATIS_KUKBANG_308)
					|| (nType >= StatisticUtil.RTYPE_STATIS_INFO_400 && nType <= StatisticUtil.RTYPE_STATIS_INFO_407))
				return new Elec401Info(nType);
			logger.error("[StatisticInfoFactory.instantiate] Unknown StatisticType(" + nType + ")");
			// Callers must handle null; no exception is thrown.
			return null;
		}
	}

	/**
	 * The generator builds the SQL from conf/oracle_stat_sql.xml (informix_stat_sql.xml for
	 * Informix), so one class serves every database type.
	 */
	public static QueryGeneratorIF instantiateQueryGenerator() {
		// Returns a new generator on every call.
		return new AnsiQueryGenerator();
	}
}
