/*
 * Pairs an empty Product interface with a static create method that returns null.
 */
package app.contact;

public class ProductFactory{

	public static Product create(){
		Product product = null;

		return product;
	}

	public interface Product
	{
	}
}
