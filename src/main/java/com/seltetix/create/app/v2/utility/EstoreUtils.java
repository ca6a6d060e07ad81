/*
 * Computes cart prices from the shared CreateAppApplication.selected_cart_list, combining each
 * item's price times its selected quantity with per-item, per-cart or no delivery charges, a tax
 * percentage and one discount amount. Store-wide settings come from static fields on
 * EstoreCategoryListActivity. The discount and coupon live in static fields here, so
 * setDiscountAmount must be called before any total that subtracts it. Prices are stored as
 * strings and parsed on every call, so a non-numeric price throws NumberFormatException.
 */
package com.seltetix.create.app.v2.utility;

import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.estore.EstoreCategoryListActivity;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class EstoreUtils {
	
	public static String categoryId;
	public static String catName;
	public static EstoreProductModel productDetail;
	/**
	 * Delivery types read by getPerProductAmount and getProductDeliveryTotal. Any other value adds
	 * neither price nor charge in those methods.
	 */
	public final static int NO_DELIVERY = 1;
    public final static int NORMAL_DELIVERY = 2;
    public final static int EXPRESS_DELIVERY = 3;
    /**
     * Starts at 0 and stays until setDiscountAmount changes it. It is subtracted in
     * getDiscountedSubTotalAmount and getCartTotal.
     */
    private static double mDiscountAmount;
    private static String couponId;

    /**
     * Gives the line total for the cart item at pos. For example, price "12.50", quantity 2 and
     * delivery charge 3 give 28.0; when expressflag is true, express charges are used instead.
     */
    public static Double getItemTotal(int pos, boolean expressflag) {
        Double amount;
        if(expressflag) {

            double amountWithoutCharges = Double.parseDouble(CreateAppApplication.selected_cart_list.get(pos).getPrice()) * CreateAppApplication.selected_cart_list.get(pos).getSelectedQuantity();
            amount = amountWithoutCharges + CreateAppApplication.selected_cart_list.get(pos).getExpressDeliveryCharges();

        } else {
            double amountWithoutCharges = Double.parseDouble(CreateAppApplication.selected_cart_list.get(pos).getPrice()) * CreateAppApplication.selected_cart_list.get(pos).getSelectedQuantity();
            amount = amountWithoutCharges + CreateAppApplication.selected_cart_list.get(pos).getDeliveryCharges();

        }
        return amount;
    }
	
	public static Double getItemPriceWithoutCharges(int pos){
		
		return Double.parseDouble(CreateAppApplication.selected_cart_list.get(pos).getPrice()) * CreateAppApplication.selected_cart_list.get(pos).getSelectedQuantity();
		
	}
    public static double getmDiscountAmount() {
        return mDiscountAmount;
    }

    public static String getCouponId() {
        return couponId;
    }

	/**
	 * When IS_FREE is 0, shipping is always charged. Any other value waives shipping once the
	 * discounted subtotal reaches MINIMUM_CART_VALUE and otherwise charges it the same way.
	 * SHIPPING_TYPE 1 adds per-item charges for deliveryType, 2 adds SHIPPING_PRICE once, and any
	 * other value leaves the goods total at 0. Tax is added and the discount subtracted
	 * afterwards.
	 */
	public static double getCartTotal(int deliveryType) {
		double total = 0;
        switch(EstoreCategoryListActivity.IS_FREE){
            case 0:
                switch(EstoreCategoryListActivity.SHIPPING_TYPE){
                    case 1: //PER Product
                        total = getPerProductAmount(deliveryType);
                        break;
                    case 2: //Per Cart
                        for (EstoreProductModel item : CreateAppApplication.selected_cart_list) {
                            total += Double.parseDouble(item.getPrice()) * item.getSelectedQuantity();
                        }
                        total += EstoreCategoryListActivity.SHIPPING_PRICE;
                        break;
                }
                break;
            default:
                // For example, with subtotal 100, discount 10, minimum 50 and tax 5, the
                // discounted subtotal of 90 meets the minimum, so shipping is waived and the total
                // is 100 + 4.5 - 10 = 94.5.
                if(getDiscountedSubTotalAmount() >= EstoreCategoryListActivity.MINIMUM_CART_VALUE){
                    for (EstoreProductModel item : CreateAppApplication.selected_cart_list) {
                        total += Double.parseDouble(item.getPrice()) * item.getSelectedQuantity();
                    }
                }else{
                    switch(EstoreCategoryListActivity.SHIPPING_TYPE){
                        case 1: //PER Product
                            total = getPerProductAmount(deliveryType);
                            break;
                        case 2: //Per Cart
                            for (EstoreProductModel item : CreateAppApplication.selected_cart_list) {
                                total += Double.parseDouble(item.getPrice()) * item.getSelectedQuantity();
                            }
                            total += EstoreCategoryListActivity.SHIPPING_PRICE;
                            break;
                    }
                }
                break;
        }
        total += getTotalTaxes();
        total -= mDiscountAmount;

		
		return total;
	}

    public static void setDiscountAmount(double mDiscountAmount) {
        EstoreUtils.mDiscountAmount = mDiscountAmount;
    }

    public static void setCouponCode(String couponCode) {
        EstoreUtils.couponId = couponCode;
    }
	
	/**
	 * Sums in float, so the result can differ in the low digits from the double sums used by the
	 * other methods.
	 */
	public static double getSubTotalAmount(){
		float Subtotalamount = 0;
		for (int i = 0; i < CreateAppApplication.selected_cart_list.size(); i++) {

			float price = Float.parseFloat(CreateAppApplication.selected_cart_list.get(i).getPrice());
			int quantity = CreateAppApplication.selected_cart_list.get(i).getSelectedQuantity();
			Subtotalamount += price*quantity;

		}
		
		return Subtotalamount;
	}
    /**
     * The same float sum minus the discount. It goes negative when the discount exceeds the
     * subtotal, and the tax computed from it is then negative too.
     */
    public static double getDiscountedSubTotalAmount(){
		float Subtotalamount = 0;
		for (int i = 0; i < CreateAppApplication.selected_cart_list.size(); i++) {

			float price = Float.parseFloat(CreateAppApplication.selected_cart_list.get(i).getPrice());
			int quantity = CreateAppApplication.selected_cart_list.get(i).getSelectedQuantity();
			Subtotalamount += price*quantity;

		}
		return Subtotalamount - mDiscountAmount;
	}
	/**
	 * Goods total plus each item's delivery charge of the chosen type. For example, items costing
	 * 20 and 30 with normal charges 2 and 3 give 55; an unknown type returns 0.
	 */
	private static double getPerProductAmount(int delType){
			double amount = 0;
		switch(delType) {

                case NO_DELIVERY: //NO DELIVERY, PRODUCT PRICE ONLY
				for (EstoreProductModel item : CreateAppApplication.selected_cart_list) {

						double price = Double.parseDouble(item.getPrice() ) * item.getSelectedQuantity();
						amount += price;

						}
						break;
					case NORMAL_DELIVERY: //DELIVERY CHARGES + NORMAL PRODUCT
						for (EstoreProductModel item : CreateAppApplication.selected_cart_list) {
                            double price = (Double.parseDouble(item.getPrice()) * item.getSelectedQuantity());
							amount = amount + price + item.getDeliveryCharges() ;
                        }
						break;
					case EXPRESS_DELIVERY: //DELIVERY CHARGES + EXPRESS PRODUCT
						for (EstoreProductModel item : CreateAppApplication.selected_cart_list) {
					    double price = (Double.parseDouble(item.getPrice() )* item.getSelectedQuantity());
						amount = amount + price + item.getExpressDeliveryCharges() ;

					    }
						break;
				}

		return amount;
	}
	/**
	 * Sums only the charges, without prices. NO_DELIVERY and unknown types give 0.
	 */
	public static double getProductDeliveryTotal(int delType){
		double amount = 0;
		switch(delType) {
			case NO_DELIVERY: //NO DELIVERY CHARGES
				amount = 0;
				break;
			case NORMAL_DELIVERY: //DELIVERY CHARGES + NORMAL PRODUCT
				for (EstoreProductModel item : CreateAppApplication.selected_cart_list) {
					amount = amount +  item.getDeliveryCharges();
				}
				break;

			case EXPRESS_DELIVERY: //DELIVERY CHARGES + EXPRESS PRODUCT
				for (EstoreProductModel item : CreateAppApplication.selected_cart_list) {
					amount = amount + item.getExpressDeliveryCharges() ;

				}
				break;
		}

		return amount;
	}
	/**
	 * Applies the tax to the discounted subtotal and rounds to at most two decimals using
	 * DecimalFormat's default half-even rounding. The English locale and ungrouped pattern give a
	 * plain period-separated number that Float.parseFloat reads back. For example, 90 at 7.5
	 * percent gives 6.75, and 33.333 becomes 33.33.
	 */
	public static float getTotalTaxes(){

		String pattern = "###.##";
		Locale englishUK = new Locale("en","UK");// This locale is using for Normalixe the Decimal values
		DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(englishUK);
		df.applyPattern(pattern);
		double taxAmount = getDiscountedSubTotalAmount() * EstoreCategoryListActivity.TAX_PERCENTAGE / 100;
		return Float.parseFloat(df.format(taxAmount));

	}

	/**
	 * Builds a new US currency formatter with an empty currency symbol, which keeps grouping and
	 * two decimals. For example, 1234.5 becomes "1,234.50".
	 */
	public static DecimalFormat getDecimalFormatter(){
		DecimalFormat  mFormat = (DecimalFormat)NumberFormat.getCurrencyInstance(Locale.US);
	    DecimalFormatSymbols symbols = mFormat.getDecimalFormatSymbols();
	    symbols.setCurrencySymbol("");
	    mFormat.setDecimalFormatSymbols(symbols);
	    return mFormat;
	}

    /**
     * pos indexes the shared cart list, and an out-of-range pos throws IndexOutOfBoundsException.
     */
    public static int getItemQuantity(int pos){
        return CreateAppApplication.selected_cart_list.get(pos).getSelectedQuantity();
    }
    public static void setItemQuantity(int pos,int qty){
        CreateAppApplication.selected_cart_list.get(pos).setSelectedQuantity(qty);
    }

    public static int getItemAvailableQuantity(int pos){
        return CreateAppApplication.selected_cart_list.get(pos).getAvailableQuantity();
    }
    

}
