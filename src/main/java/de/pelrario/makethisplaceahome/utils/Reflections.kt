package de.pelrario.makethisplaceahome.utils

import org.bukkit.Bukkit

/**
 * Reaches the server's internals, whose names change with each server version, by reflection.
 */
object Reflections {

    /**
     * A parameter of a primitive type takes its boxed value, so a Byte fits a byte parameter.
     */
    private fun fits(parameters: Array<Class<*>>, args: Array<out Any>): Boolean {
        return parameters.size == args.size && parameters.indices.all { parameters[it].kotlin.javaObjectType.isInstance(args[it]) }
    }

    object METHODS {
        /**
         * Calls the public method of that name taking these arguments; a void method gives Unit.
         */
        fun invoke(target: Any, name: String, vararg args: Any): Any {
            // Throws NoSuchElementException when nothing fits; getMethods returns methods in no
            // set order, so of several fitting overloads any may be picked.
            return target.javaClass.methods.first { it.name == name && fits(it.parameterTypes, args) }.invoke(target, *args) ?: Unit
        }
    }

    object FIELDS {
        fun getValue(target: Any, name: String): Any {
            // Public fields only, inherited ones included; any other name throws
            // NoSuchFieldException.
            return target.javaClass.getField(name).get(target)
        }
    }

    object OBJECTS {
        fun getObject(type: Class<*>, vararg args: Any): Any {
            // Public constructors only, chosen by the same first-fit rule as invoke, with the same
            // unordered choice.
            return type.constructors.first { fits(it.parameterTypes, args) }.newInstance(*args)
        }
    }

    object NMS {
        /**
         * The version is the last part of the running server's package, for example v1_11_R1.
         */
        fun getClass(name: String): Class<*> {
            val version = Bukkit.getServer().javaClass.name.substringBeforeLast('.').substringAfterLast('.')
            return Class.forName("net.minecraft.server.$version.$name")
        }
    }
}
