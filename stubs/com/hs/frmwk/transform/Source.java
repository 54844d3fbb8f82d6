// Replacement for the framework's transformer input type, written for this project.
package com.hs.frmwk.transform;

public interface Source {
}
