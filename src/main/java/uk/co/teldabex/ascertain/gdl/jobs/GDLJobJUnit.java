package uk.co.teldabex.ascertain.gdl.jobs;

import java.text.ParseException;

import unnamed.Test;

/*******************************************************************************
 *
 * Job initialisation tests
 *
 ******************************************************************************/
public class GDLJobJUnit {
	public GDLJobJUnit() {
		throw new Error("Unresolved compilation problems: \n\tThe import org.junit cannot be resolved\n\tThe import uk.co.teldabex.ascertain.utils cannot be resolved\n\tAscertainBaseTestCase cannot be resolved to a type\n\tTest cannot be resolved to a type\n\torg.junit cannot be resolved\n");
	}

	/**
	 * Declares the checked ParseException, so a parse failure during the test fails it with an
	 * error instead of needing a catch here.
	 */
	@Test
	public void testInitialiseReturnsActionTreeNode() throws ParseException {
		throw new Error("Unresolved compilation problems: \n\tTest cannot be resolved to a type\n\torg.junit cannot be resolved\n");
	}
}
