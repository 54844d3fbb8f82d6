package com.hs.gw.linkage.dao;

/**
 * ANSI implementation of DistFindDAOIF.
 */
public class AnsiDistFindDAO implements DistFindDAOIF {
}
