/*
 * Units for a duration count: day, month or year.
 */
package app.finance;

public enum PeriodUnit
{
	DAY,
	MONTH,
	YEAR;
}
