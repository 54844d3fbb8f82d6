// Stand-in for the host's naming service, written for this project: selected with
// java.naming.factory.initial=naming.MemoryContextFactory, every InitialContext of the JVM shares one
// in-memory context of flat names (bind, rebind, lookup, unbind, list).
package naming;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.Binding;
import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

public class MemoryContextFactory implements InitialContextFactory {

	private static final MemoryContext CONTEXT = new MemoryContext();

	public Context getInitialContext(Hashtable environment) {
		return CONTEXT;
	}

	static class MemoryContext implements Context {
		private final Map bindings = new ConcurrentHashMap();
		private final Hashtable environment = new Hashtable();

		public Object lookup(String name) throws NamingException {
			if ("".equals(name)) return this;
			Object o = bindings.get(name);
			if (null == o) throw new NameNotFoundException(name);
			return o;
		}

		public void bind(String name, Object obj) throws NamingException {
			if (null == obj) throw new NamingException("null object for " + name);
			if (null != ((ConcurrentHashMap) bindings).putIfAbsent(name, obj)) throw new NameAlreadyBoundException(name);
		}

		public void rebind(String name, Object obj) throws NamingException {
			if (null == obj) throw new NamingException("null object for " + name);
			bindings.put(name, obj);
		}

		public void unbind(String name) {
			bindings.remove(name);
		}

		public void rename(String oldName, String newName) throws NamingException {
			bind(newName, lookup(oldName));
			unbind(oldName);
		}

		public NamingEnumeration list(String name) throws NamingException {
			return new Enumeration(entries(name, false));
		}

		public NamingEnumeration listBindings(String name) throws NamingException {
			return new Enumeration(entries(name, true));
		}

		private List entries(String name, boolean withObjects) throws NamingException {
			if (!"".equals(name)) throw new OperationNotSupportedException("flat names only: " + name);
			List l = new ArrayList();
			for (Iterator it = bindings.entrySet().iterator(); it.hasNext();) {
				Map.Entry e = (Map.Entry) it.next();
				String n = (String) e.getKey();
				l.add(withObjects ? new Binding(n, e.getValue()) : new NameClassPair(n, e.getValue().getClass().getName()));
			}
			return l;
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

		public void rename(Name oldName, Name newName) throws NamingException {
			rename(oldName.toString(), newName.toString());
		}

		public NamingEnumeration list(Name name) throws NamingException {
			return list(name.toString());
		}

		public NamingEnumeration listBindings(Name name) throws NamingException {
			return listBindings(name.toString());
		}

		public Object lookupLink(String name) throws NamingException {
			return lookup(name);
		}

		public Object lookupLink(Name name) throws NamingException {
			return lookup(name);
		}

		public void destroySubcontext(String name) throws NamingException {
			throw new OperationNotSupportedException("no subcontexts");
		}

		public void destroySubcontext(Name name) throws NamingException {
			throw new OperationNotSupportedException("no subcontexts");
		}

		public Context createSubcontext(String name) throws NamingException {
			throw new OperationNotSupportedException("no subcontexts");
		}

		public Context createSubcontext(Name name) throws NamingException {
			throw new OperationNotSupportedException("no subcontexts");
		}

		public NameParser getNameParser(String name) {
			return new NameParser() {
				public Name parse(String n) throws NamingException {
					return new CompositeName(n);
				}
			};
		}

		public NameParser getNameParser(Name name) {
			return getNameParser(name.toString());
		}

		public String composeName(String name, String prefix) {
			return "".equals(prefix) ? name : prefix + "/" + name;
		}

		public Name composeName(Name name, Name prefix) throws NamingException {
			return ((Name) prefix.clone()).addAll(name);
		}

		public Object addToEnvironment(String propName, Object propVal) {
			return environment.put(propName, propVal);
		}

		public Object removeFromEnvironment(String propName) {
			return environment.remove(propName);
		}

		public Hashtable getEnvironment() {
			return (Hashtable) environment.clone();
		}

		public void close() {
			// shared by all InitialContexts; nothing to release
		}

		public String getNameInNamespace() {
			return "";
		}
	}

	static class Enumeration implements NamingEnumeration {
		private final Iterator it;

		Enumeration(List l) {
			it = l.iterator();
		}

		public boolean hasMore() {
			return it.hasNext();
		}

		public Object next() {
			return it.next();
		}

		public boolean hasMoreElements() {
			return it.hasNext();
		}

		public Object nextElement() {
			if (!it.hasNext()) throw new NoSuchElementException();
			return it.next();
		}

		public void close() {
		}
	}
}
