/*
 * A marker type with no members; DefaultSuppressionStrategy implements it.
 */
package strategy

interface SuppressionStrategy
