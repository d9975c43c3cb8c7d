/*
 * An empty SuppressionStrategy: it declares no members and overrides none.
 */
package strategy

class DefaultSuppressionStrategy : SuppressionStrategy
