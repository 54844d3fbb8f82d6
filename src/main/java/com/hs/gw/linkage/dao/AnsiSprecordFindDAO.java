package com.hs.gw.linkage.dao;

/**
 * ANSI implementation of SprecordFindDAOIF.
 */
public class AnsiSprecordFindDAO implements SprecordFindDAOIF {
}
