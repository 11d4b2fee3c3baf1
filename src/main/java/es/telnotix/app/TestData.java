/*
 * Builds a list of label/value items from a flat string array, taking only the block of pairs that
 * belongs to one version.
 */
package es.telnotix.app;

import java.util.ArrayList;

public class TestData extends ArrayList<TestDataItem>
{
	public TestData(int version, String [ ] vasData)
	{
		// vasData[3] holds the pair count n, and version v reads indices 4+2nv up to 4+2n(v+1);
		// for example, n=3 and v=1 reads pairs at 10, 12 and 14.
		for (int i = 4 + version * Integer.parseInt(vasData[3]) * 2
				; i < 4 + Integer.parseInt(vasData[3]) * 2 + version * Integer.parseInt(vasData[3]) * 2
				; i += 2)
		{
            TestDataItem data = new TestDataItem();
            data.setLabel(vasData[i]);
            data.setValue(Integer.parseInt(vasData[i + 1]));
            add(data);
		}
	}
}
