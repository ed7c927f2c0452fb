/*
 * Serializable pair of a detected label and its score, both nullable.
 */
package com.garsafen.data

import java.io.Serializable

class AiDetectResult(
    private val name: String?,
    private val score: Float?
): Serializable
