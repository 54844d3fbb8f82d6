package com.hs.gw.linkage.dao;

/**
 * Records-system linkage DAO handed out by DAOFactory.getDistFindDAO(); no caller uses a query of it
 * yet.
 */
public interface DistFindDAOIF {
}
