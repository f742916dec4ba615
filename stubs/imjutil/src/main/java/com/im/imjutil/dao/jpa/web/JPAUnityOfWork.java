// Stand-in for the outside library com.im.imjutil, written from the project's callers.
package com.im.imjutil.dao.jpa.web;

import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/** Holds one application-wide EntityManagerFactory. */
public final class JPAUnityOfWork {

	private static EntityManagerFactory factory;

	private JPAUnityOfWork() {
	}

	public static synchronized void openEntityManagerFactory(String unit) {
		if (factory == null || !factory.isOpen())
			factory = Persistence.createEntityManagerFactory(unit);
	}

	/** Nothing is bound to threads here, so there is nothing to switch off. */
	public static void turnOff() {
	}

	public static synchronized void closeEntityManagerFactory() {
		if (factory != null && factory.isOpen())
			factory.close();
		factory = null;
	}
}
