// Replacement for the framework's BeanShell host, written for this project.
package com.hs.frmwk.shell;

import bsh.Interpreter;

/** Bound in JNDI as "shell"; hands out a fresh BeanShell interpreter per call. */
public class Shell {

	public Shell() {
	}

	public Interpreter getNewInterpreter() {
		Interpreter interpreter = new Interpreter();
		interpreter.setClassLoader(Thread.currentThread().getContextClassLoader());
		return interpreter;
	}
}
