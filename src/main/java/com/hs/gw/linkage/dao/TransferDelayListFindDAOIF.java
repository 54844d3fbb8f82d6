package com.hs.gw.linkage.dao;

/**
 * Records-system linkage DAO handed out by DAOFactory.getTransferDealyListFindDAO(); no caller uses a query of it
 * yet.
 */
public interface TransferDelayListFindDAOIF {
}
