package bd

import kotlinx.coroutines.flow.FlowCollector

/** kotlinx.coroutines.flow.FlowCollector under its merged name. */
interface c_2 : FlowCollector<Any?>
