/*
 * Exposes one shared object of the default action handler, adding no behaviour.
 */
package cn.valririo.www.action.handler

object DefaultAction : DefaultActionHandler()
