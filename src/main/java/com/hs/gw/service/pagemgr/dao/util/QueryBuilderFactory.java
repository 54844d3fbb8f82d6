/*
 * Maps an application id to a query builder class whose name is a fixed prefix plus the id, and
 * creates a new instance on each request. The static block preloads the classes for a fixed id
 * list into g_APPLID_TO_BUILDERCLASS. It sets g_Initialized only if every class loads.
 * getQueryBuilder uses that map when initialized. Otherwise, or when the id is absent or
 * instantiation fails, it loads the class by name through the thread's context class loader and
 * caches the class.
 */
package com.hs.gw.service.pagemgr.dao.util;

import java.util.HashMap;

import org.apache.log4j.Logger;

public class QueryBuilderFactory {

	static Logger logger = Logger.getLogger(QueryBuilderFactory.class);

	static String g_CLS_PATH_QUERYBUILDER = "com.hs.gw.service.pagemgr.dao.util.custom.ExQueryBuilder";

	static HashMap g_APPLID_TO_BUILDERCLASS = null;
	static boolean g_Initialized = false;

	static {
		int[] setOfListAPPLID = { 1010, 1020, 1030, 1040,
								  2010, 2020, 2030,
								  3010, 3020, 3030,
								  4010, 4020, 4030,
								  5010, 5020,
								  6010, 6020, 6030,
								  7010, 7040,
								  8010, 8020, 8030, 8040, 8050, 8060, 8062,
								  8100, 8101, 8102, 8103, 8104, 8105, 8106, 8107, 8108, 8109, 8110,
								  8200, 8201, 8202, 8203, 8204, 8205, 8206, 8207, 8208, 8209, 8210,
								  8590,
								  9000, 9001,  9004,
								  10010,
								  11010, 11020, 11030, 11040, 11050, 11060, 11070, 11080, 11090, 11100,
								  11210 };
		// If no context class loader exists at class-init time, nothing is preloaded and
		// g_Initialized stays false.
		ClassLoader g_cl = Thread.currentThread().getContextClassLoader();

		if (null != g_cl) {
			if (null == g_APPLID_TO_BUILDERCLASS) {
				g_APPLID_TO_BUILDERCLASS = new HashMap();
			}

			try {
				for (int i=0; i<setOfListAPPLID.length; i++) {
					g_APPLID_TO_BUILDERCLASS.put(
						new Integer(setOfListAPPLID[i]),
						g_cl.loadClass(g_CLS_PATH_QUERYBUILDER + String.valueOf(setOfListAPPLID[i])));
				}

				g_Initialized = true;
			} catch (Exception ex) {
				logger.error("[QueryBuilderFactory.STATIC] ERROR : "+ex.getMessage());
			}
		}

		setOfListAPPLID = null;
	}

	/**
	 * Creates the query builder for an application id; the class name is
	 * g_CLS_PATH_QUERYBUILDER followed by the id,
	 * ex> com.hs.gw.service.pagemgr.dao.util.custom.ExQueryBuilder1010
	 *
	 * @param nApplID application id
	 * @return the builder, or null if it cannot be created
	 */
	public static QueryBuilderIF getQueryBuilder(int nApplID) {
		QueryBuilderIF builder = null;
		Class aClass = null;

		// While g_Initialized is false the map is never read, so each call loads the class again
		// and puts it back into the map.
		if (g_Initialized) {
			aClass = (Class)g_APPLID_TO_BUILDERCLASS.get(new Integer(nApplID));

			if (null != aClass) {
				try {
					// Each call creates a fresh instance through the no-argument constructor, so
					// callers never share a builder.
					builder = (QueryBuilderIF)aClass.newInstance();
				} catch (Exception ex) {
					logger.error("[QueryBuilder.getQueryBuilder] g_init == true ; Error : "+ex.getMessage());
					builder = null;
				}

				if (null != builder) {
					return builder;
				}
			}
		}

		if (null == g_APPLID_TO_BUILDERCLASS) {
			g_APPLID_TO_BUILDERCLASS = new HashMap();
		}

		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		if (null != cl) {
			try {
				aClass = cl.loadClass(g_CLS_PATH_QUERYBUILDER + String.valueOf(nApplID));
				builder = (QueryBuilderIF)aClass.newInstance();

				g_APPLID_TO_BUILDERCLASS.put(new Integer(nApplID), aClass);
			} catch (Exception ex) {
				logger.error("[QueryBuilder.getQueryBuilder()] g_init == false ; Error : "+ex.getMessage());
				builder = null;
			}
		}

		// Returns null when there is no context class loader, or when the class cannot be loaded,
		// instantiated or cast to QueryBuilderIF.
		return builder;
	}
}
