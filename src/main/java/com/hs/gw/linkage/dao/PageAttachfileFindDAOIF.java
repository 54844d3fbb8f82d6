package com.hs.gw.linkage.dao;

/**
 * Records-system linkage DAO handed out by DAOFactory.getPageAttachfileFindDAO(); no caller uses a query of it
 * yet.
 */
public interface PageAttachfileFindDAOIF {
}
