package routes

import io.ralbetia.padamvx.navigation.nodes.DeepNode
import io.ralbetia.padamvx.navigation.nodes.Nodes

/** Where a booking or reservation deeplink leads (MultiLambda kind 28): the rides page with the booked ride over it. */
val AnimationSpecKeyframesNode = DeepNode(Nodes.menuRides, Nodes.currentrideFunnel)
