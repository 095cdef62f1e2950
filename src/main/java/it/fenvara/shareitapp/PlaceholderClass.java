/*
 * Declares an empty package-private class with no members.
 */
package it.fenvara.shareitapp;

class PlaceholderClass
{
	
}
