// Replacement written for this project: creates the items a list unmarshals into.
package com.hs.frmwk.hnet;

public interface HNetMarshalFactory {
	HNetMarshal getInstance();
}
