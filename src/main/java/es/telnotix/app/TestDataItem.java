/*
 * Holds one test label with a numeric value; each setter stores its argument and returns it.
 */
package es.telnotix.app;

//
// Item de datos para el test
//
public class TestDataItem
{
	private String _label;
	private double _value;

	public double getValue()
	{
		return _value;
	}

	/**
	 * The int values parsed by TestData widen to double here.
	 */
	public double setValue(double value)
	{
		_value = value;
                return value;
	}

	public String getLabel()
	{
		return _label;
	}

	public String setLabel(String label)
	{
		_label = label;
                return label;
	}
}
