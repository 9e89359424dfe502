/*
 * Two action kinds, CHECKOUT and ADD, carrying no extra data.
 */
package app.finance;

public enum ActionType
{
	CHECKOUT,
	ADD
}
