package com.hs.gw.linkage.dao;

/**
 * ANSI implementation of TransferDelayListFindDAOIF.
 */
public class AnsiTransferDelayListFindDAO implements TransferDelayListFindDAOIF {
}
