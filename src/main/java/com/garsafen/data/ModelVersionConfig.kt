/*
 * Wraps a model version string; equality and hash depend only on version, and toString prints its
 * own label instead of the generated one.
 */
package com.garsafen.data

data class ModelVersionConfig(
    val version: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModelVersionConfig) return false
        return version == other.version
    }

    override fun hashCode(): Int {
        return version.hashCode()
    }

    override fun toString(): String {
        return "MoodelVersion(version=$version)"
    }
}
