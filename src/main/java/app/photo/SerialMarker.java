/*
 * An empty Serializable class with no fields or methods.
 */
package app.photo;

import java.io.Serializable;

public class SerialMarker implements Serializable
{
}
