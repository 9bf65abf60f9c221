/*
 * Runs a Java entry class whose behaviour comes from Clojure functions in the quadabex.main
 * namespace. Class initialization loads that namespace first, which is expected to bind the vars.
 * Each Object method calls its var's function if bound, else falls back to Object's version.
 */
package quadabex;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

public class main {
	/**
	 * Vars are interned at class load and stay unbound until the namespace defines them.
	 */
	private static final Var mainVar = Var.internPrivate("quadabex.main", "-main");
	private static final Var equalsVar = Var.internPrivate("quadabex.main", "-equals");
	private static final Var toStringVar = Var.internPrivate("quadabex.main", "-toString");
	private static final Var hashCodeVar = Var.internPrivate("quadabex.main", "-hashCode");
	private static final Var cloneVar = Var.internPrivate("quadabex.main", "-clone");

	static {
		try {
			// Failure here escapes class initialization unchecked, without wrapping.
			Util.loadWithClass("/quadabex/main", main.class);
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	public boolean equals(Object obj) {
		IFn fn = (IFn) (equalsVar.isBound() ? equalsVar.get() : null);
		return fn != null ? (Boolean) fn.invoke(this, obj) : super.equals(obj);
	}

	public String toString() {
		IFn fn = (IFn) (toStringVar.isBound() ? toStringVar.get() : null);
		return fn != null ? (String) fn.invoke(this) : super.toString();
	}

	public int hashCode() {
		IFn fn = (IFn) (hashCodeVar.isBound() ? hashCodeVar.get() : null);
		// The function may return any Number, such as a Long, so intValue narrows it.
		return fn != null ? ((Number) fn.invoke(this)).intValue() : super.hashCode();
	}

	public Object clone() {
		IFn fn = (IFn) (cloneVar.isBound() ? cloneVar.get() : null);
		try {
			return fn != null ? fn.invoke(this) : super.clone();
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	public static void main(String[] args) {
		IFn fn = (IFn) (mainVar.isBound() ? mainVar.get() : null);
		if (fn != null) {
			// applyTo spreads the arguments, so -main receives each string as a separate
			// parameter.
			fn.applyTo(RT.seq(args));
		} else {
			throw new UnsupportedOperationException("quadabex.main/-main not defined");
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable e) throws T {
		throw (T) e;
	}
}
