// Replacement for the framework's reflection helper, written for this project.
package com.hs.frmwk.util;

import java.lang.reflect.Field;

public class ClassUtils {

	/** The named fields (declared in the class or a superclass), made accessible, in the given order. */
	public static Field[] getFields(Class cls, String[] names) throws NoSuchFieldException {
		Field[] fields = new Field[names.length];
		for (int i = 0; i < names.length; i++) {
			Field f = null;
			for (Class c = cls; null == f && null != c; c = c.getSuperclass()) {
				try {
					f = c.getDeclaredField(names[i]);
				} catch (NoSuchFieldException e) {
					// try the superclass
				}
			}
			if (null == f) throw new NoSuchFieldException(cls.getName() + "." + names[i]);
			f.setAccessible(true);
			fields[i] = f;
		}
		return fields;
	}
}
