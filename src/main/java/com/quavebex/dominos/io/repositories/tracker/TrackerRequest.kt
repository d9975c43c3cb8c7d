/*
 * A sealed request type with two cases: the current order's status and the active orders.
 */
package com.quavebex.dominos.io.repositories.tracker

sealed class TrackerRequest

/** The status of the user's current order. */
class OrderStatusRequest : TrackerRequest()

class ActiveOrdersRequest : TrackerRequest()
