/*
 * Two product kinds, with DAYPASS at ordinal 0 and DATA_PACKAGE at ordinal 1.
 */
package products;

public enum ProductType
{
    DAYPASS, DATA_PACKAGE
}
