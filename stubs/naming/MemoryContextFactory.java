// Stand-in for the host's naming service, written for this project: selected with
// java.naming.factory.initial=naming.MemoryContextFactory, every InitialContext of the JVM shares one
// in-memory context of flat names (bind, rebind, lookup, unbind).
package naming;

import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

/**
 * Returns one static context whatever environment is passed, so bindings made through any
 * InitialContext of the JVM are seen through all the others.
 */
public class MemoryContextFactory implements InitialContextFactory {

	private static final MemoryContext CONTEXT = new MemoryContext();

	public Context getInitialContext(Hashtable environment) {
		return CONTEXT;
	}

	static class MemoryContext implements Context {
		private final Map bindings = new ConcurrentHashMap();

		public Object lookup(String name) throws NamingException {
			// An empty name gives back this same shared context, whereas the JNDI Context contract
			// returns a new instance of the context.
			if ("".equals(name)) return this;
			Object o = bindings.get(name);
			if (null == o) throw new NameNotFoundException(name);
			return o;
		}

		public void bind(String name, Object obj) throws NamingException {
			// A null object is refused here, unlike the JNDI Context contract, where bind and
			// rebind accept null.
			if (null == obj) throw new NamingException("null object for " + name);
			if (null != bindings.putIfAbsent(name, obj)) throw new NameAlreadyBoundException(name);
		}

		public void rebind(String name, Object obj) throws NamingException {
			if (null == obj) throw new NamingException("null object for " + name);
			bindings.put(name, obj);
		}

		public void unbind(String name) {
			bindings.remove(name);
		}

		public Object lookup(Name name) throws NamingException {
			return lookup(name.toString());
		}

		public void bind(Name name, Object obj) throws NamingException {
			bind(name.toString(), obj);
		}

		public void rebind(Name name, Object obj) throws NamingException {
			rebind(name.toString(), obj);
		}

		public void unbind(Name name) {
			unbind(name.toString());
		}

		public Object lookupLink(String name) throws NamingException {
			return lookup(name);
		}

		public Object lookupLink(Name name) throws NamingException {
			return lookup(name);
		}

		/** Only the flat names above are kept: the other operations are not offered. */
		public void rename(String oldName, String newName) throws NamingException {
			throw new OperationNotSupportedException();
		}

		public void rename(Name oldName, Name newName) throws NamingException {
			throw new OperationNotSupportedException();
		}

		public NamingEnumeration list(String name) throws NamingException {
			throw new OperationNotSupportedException();
		}

		public NamingEnumeration list(Name name) throws NamingException {
			throw new OperationNotSupportedException();
		}

		public NamingEnumeration listBindings(String name) throws NamingException {
			throw new OperationNotSupportedException();
		}

		public NamingEnumeration listBindings(Name name) throws NamingException {
			throw new OperationNotSupportedException();
		}

		public void destroySubcontext(String name) throws NamingException {
			throw new OperationNotSupportedException();
		}

		public void destroySubcontext(Name name) throws NamingException {
			throw new OperationNotSupportedException();
		}

		public Context createSubcontext(String name) throws NamingException {
			throw new OperationNotSupportedException();
		}

		public Context createSubcontext(Name name) throws NamingException {
			throw new OperationNotSupportedException();
		}

		public NameParser getNameParser(String name) throws NamingException {
			throw new OperationNotSupportedException();
		}

		public NameParser getNameParser(Name name) throws NamingException {
			throw new OperationNotSupportedException();
		}

		public String composeName(String name, String prefix) throws NamingException {
			throw new OperationNotSupportedException();
		}

		public Name composeName(Name name, Name prefix) throws NamingException {
			throw new OperationNotSupportedException();
		}

		public Object addToEnvironment(String propName, Object propVal) throws NamingException {
			throw new OperationNotSupportedException();
		}

		public Object removeFromEnvironment(String propName) throws NamingException {
			throw new OperationNotSupportedException();
		}

		public Hashtable getEnvironment() throws NamingException {
			throw new OperationNotSupportedException();
		}

		public void close() {
			// shared by all InitialContexts; nothing to release
		}

		public String getNameInNamespace() {
			return "";
		}
	}
}
