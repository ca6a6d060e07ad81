/*
 * Lists the products of one menu category, whose id and name come from the Intent extras under
 * MENU_ID_KEY and MENU_NAME_KEY. The activity is its own OnComplete and sends the product request
 * from onCreate. A reply with exactly one product opens its description fragment directly. Several
 * products, or a status other than "1", show the product list fragment under the menu name.
 * Failures show the shared error dialog.
 */
package com.seltetix.create.app.v2.menu;

import android.os.Bundle;
import android.view.View;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.menu.adapter.MenuProductListAdapter;
import com.seltetix.create.app.v2.menu.fragment.MenuDescriptionFragment;
import com.seltetix.create.app.v2.menu.fragment.MenuProductListFragment;
import com.seltetix.create.app.v2.menu.model.MenuProductListModel;
import com.seltetix.create.app.v2.menu.model.MenuProductModel;

import java.util.HashMap;

public class MenuProductListActivity extends ModuleBaseActivity implements ApiInterface.OnComplete{
	private MenuProductListAdapter productAdapter;
	public static final String MENU_ID_KEY = "menuId";
	public static final String MENU_NAME_KEY = "menuName";
	private String menuId;
	private String menuName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBar(true,R.layout.activity_about_us_container_layout, "");
		// The adapter must exist before the request is sent, since onSuccess fills it and
		// getProductAdapter exposes it to whoever asks.
		productAdapter = new MenuProductListAdapter(this);
		// A missing extra leaves menuId null, and that value goes into the request map as is.
		menuId = getIntent().getStringExtra(MENU_ID_KEY);
		menuName = getIntent().getStringExtra(MENU_NAME_KEY);
		getMenuProductList();
		
	}
	
	
	public MenuProductListAdapter getProductAdapter(){
		return productAdapter;
	}
	
	

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	private void getMenuProductList(){
		HashMap<String, String> map = ApiParameters.getMenuProductListMap(this, menuId);
		ApiClient.ModuleManagement.getMenuProductList(this,
				progressBar1, map, this);
	}
	
	@Override
	public void onSuccess(Object response) {
		if (response != null && response instanceof MenuProductListModel) {
			try {
				MenuProductListModel productListModel = (MenuProductListModel) response;
				if (productListModel.getStatus().equals("1")) {
					progressBar1.setProgressVisibility(View.INVISIBLE);
					productAdapter.addObjects(productListModel.getInfo());
					// With one product the description fragment opens at once, titled with its
					// name; with two or more, the list fragment opens under menuName.
					if(productListModel.getInfo().size()==1){
						MenuProductModel detail=productListModel.getInfo().get(0);
						setScreenTitle(detail.getProductName());	
						
						addFragment(R.id.fragment_container, MenuDescriptionFragment.newInstance(MenuProductListActivity.this, detail.getId(),detail.getImage(),
								detail.getPrice(),detail.getProductName(),detail.getDescription()));																						
					}else{
						setScreenTitle(menuName);
						addFragment(R.id.fragment_container, MenuProductListFragment.newInstance(MenuProductListActivity.this));
					}
				} else {
					// A status other than "1" still shows the list fragment, but this reply adds
					// no rows to the adapter.
					setScreenTitle(menuName);
					progressBar1.setProgressVisibility(View.INVISIBLE);	
					addFragment(R.id.fragment_container, MenuProductListFragment.newInstance(MenuProductListActivity.this));
					
				}
			} catch (Exception e) {
				// Exceptions while reading the model, such as a null status or info list, end in
				// the same error dialog as a failed request.
				progressBar1.setProgressVisibility(View.INVISIBLE);
				ApiClient.showErrorDialog(MenuProductListActivity.this);
			}
		} else {
			progressBar1.setProgressVisibility(View.INVISIBLE);
			ApiClient.showErrorDialog(MenuProductListActivity.this);
		}
	}

	@Override
	public void onError(RestError error) {
		progressBar1.setProgressVisibility(View.INVISIBLE);
		ApiClient.showErrorDialog(MenuProductListActivity.this);
		
	}
	
}
