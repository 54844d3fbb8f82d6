package com.hs.gw.statistics.info;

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
		int nType = qinfo.getStatisticType();
		switch (nType) {
		case 101: return new ApprElecCountInfo();
		case 102: return new PosApprCountInfo();
		case 103: return new DocSendCountInfo();
		case 104: return new DocRecCountInfo();
		case 105: return new DocAvgTimeInfo();
		case 106: return new ElecApprUseInfo();
		case 107: return new ElecDocTreatInfo();
		case 108: return new AllDocTreatInfo();
		case 109: return new SugiInfoWithLDAP();
		case 301: return new InternalDocInfo();
		case 302: return new GeneralDocInfo(qinfo.approvalTypes);
		default:
			if ((nType >= 303 && nType <= 308) || (nType >= 400 && nType <= 407))
				return new Elec401Info(nType);
			logger.error("[StatisticInfoFactory.instantiate] Unknown StatisticType(" + nType + ")");
			return null;
		}
	}

	/**
	 * The generator builds the SQL from conf/oracle_stat_sql.xml (informix_stat_sql.xml for
	 * Informix), so one class serves every database type.
	 */
	public static QueryGeneratorIF instantiateQueryGenerator() {
		return new AnsiQueryGenerator();
	}
}
