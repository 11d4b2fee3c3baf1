package es.telnotix.app;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Test base: before each test the stand-in runs and MainActivity has found the season and the teams. */
@RunWith(RobolectricTestRunner.class)
public abstract class ConServidor {
	protected MainActivity main;

	@Before
	public void arranca() throws Exception {
		Anfitrion.arrancaServidor();
		main = Anfitrion.inicia();
	}

	@After
	public void para() {
		Anfitrion.paraServidor();
	}
}
