package com.hs.gw.linkage.dao;

/**
 * Records-system linkage DAO handed out by DAOFactory.getDochistApprovalFindDAO(); no caller uses a query of it
 * yet.
 */
public interface DochistApprovalFindDAOIF {
}
