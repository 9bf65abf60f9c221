package quadabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import clojure.lang.RT;
import clojure.lang.Var;
import java.io.StringWriter;

import org.junit.Test;

public class mainTest {
	@Test
	public void mainEvaluatesEachExpression() {
		StringWriter out = new StringWriter();
		// Binds the thread's out var to the writer so printed results are captured; popping in
		// finally restores the binding even if main throws.
		Var.pushThreadBindings(RT.map(RT.OUT, out));
		try {
			main.main(new String[] {"-e", "(+ 1 2)", "-e", "(str \"a\" \"b\")"});
		} finally {
			Var.popThreadBindings();
		}
		// Each result prints readably on its own line, so the string keeps its quotes; carriage
		// returns are stripped.
		assertEquals("3\n\"ab\"\n", out.toString().replace("\r", ""));
	}

	@Test
	public void objectMethodsFollowTheNamespace() {
		assertThrows(CloneNotSupportedException.class, () -> new main().clone());
		// The stub returns 0x100000007, and hashCode is expected to keep only its low 32 bits, 7.
		Var hashCode = RT.var("quadabex.main", "-hashCode", RT.var("clojure.core", "constantly").invoke(0x100000007L));
		try {
			assertEquals(7, new main().hashCode());
		} finally {
			// Unbinding the root removes the stub so later calls no longer see it.
			hashCode.unbindRoot();
		}
	}
}
