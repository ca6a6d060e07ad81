/*
 * Opens the menu module by requesting the category list for the app id and
 * GlobalSingleton.currentlyRelationId, then fills the category adapter from the reply. With
 * exactly one category, the category screen is skipped and that category's products are requested
 * at once through an inline callback. One product then goes straight to the description fragment;
 * otherwise the product list fragment is shown. getCategoryAdapter and getProductAdapter expose
 * the adapters this activity fills. Any failure hides the progress bar and shows the shared error
 * dialog.
 */
package com.seltetix.create.app.v2.menu;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.menu.adapter.MenuCategoryListAdapter;
import com.seltetix.create.app.v2.menu.adapter.MenuProductListAdapter;
import com.seltetix.create.app.v2.menu.fragment.MenuCategoryListFragment;
import com.seltetix.create.app.v2.menu.fragment.MenuDescriptionFragment;
import com.seltetix.create.app.v2.menu.fragment.MenuProductListFragment;
import com.seltetix.create.app.v2.menu.model.MenuCategoryListModel;
import com.seltetix.create.app.v2.menu.model.MenuProductListModel;
import com.seltetix.create.app.v2.menu.model.MenuProductModel;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

import java.util.HashMap;

public class MenuCategoryListActivity extends ModuleBaseActivity implements ApiInterface.OnComplete{
	private MenuCategoryListAdapter adapter;
	private MenuProductListAdapter productAdapter;
	/**
	 * menu_id and categoryName are set only in the single-category case, and are used by the
	 * product request and the screen titles that follow it.
	 */
	String menu_id;
	String categoryName;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBar(false,R.layout.activity_about_us_container_layout, "");
		adapter = new MenuCategoryListAdapter(this);
		// Asks for a 32-bit RGBA surface for this window.
		getWindow().getAttributes().format = PixelFormat.RGBA_8888;
		getMenuList();
		
	}
	
	public MenuCategoryListAdapter getCategoryAdapter(){
		return adapter;
	}
	
	public MenuProductListAdapter getProductAdapter(){
		return productAdapter;
	}
	
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	

	private void getMenuList(){
	ApiClient.ModuleManagement.getMenuList(this, progressBar1, ApiParameters.getAppId(this), GlobalSingleton.currentlyRelationId, this);
	}
	
	@Override
	public void onSuccess(Object response){
		if (response != null && response instanceof MenuCategoryListModel) {
			try {
				MenuCategoryListModel categoryListModel = (MenuCategoryListModel) response;
				if (categoryListModel.getStatus().equals("1")) {
					progressBar1.setProgressVisibility(View.INVISIBLE);
					adapter.addObjects(categoryListModel.getInfo());
					 // The count is read after addObjects. A single category leaves nothing to
					 // choose, so its id and name are kept and its products are fetched instead of
					 // showing the category list.
					 if (adapter.getCount() == 1) {
						 menu_id = categoryListModel.getInfo().get(0).getId().toString();
						 categoryName = categoryListModel.getInfo().get(0).getItemName();
						    // productAdapter is created only on this path, so getProductAdapter
						    // returns null whenever the category list is shown.
						    productAdapter = new MenuProductListAdapter(this);
						    getMenuProductList();
						 
					        }
					 else {
						 adapter.notifyDataSetChanged();
						 addFragment(R.id.fragment_container, MenuCategoryListFragment.newInstance(this));
	
					        }
					
					
				} else {
					progressBar1.setProgressVisibility(View.INVISIBLE);	
					// A status other than "1" still shows the category fragment, with whatever the
					// adapter already holds.
					addFragment(R.id.fragment_container, MenuCategoryListFragment.newInstance(this));
					
				}
			} catch (Exception e) {
				progressBar1.setProgressVisibility(View.INVISIBLE);
				ApiClient.showErrorDialog(this);
			}
		} else {
			progressBar1.setProgressVisibility(View.INVISIBLE);
			ApiClient.showErrorDialog(this);
		}
	}

	@Override
	public void onError(RestError error) {
		progressBar1.setProgressVisibility(View.INVISIBLE);
		ApiClient.showErrorDialog(this);		
	}
	
	private void getMenuProductList(){
		HashMap<String, String> map = ApiParameters.getMenuProductListMap(this, menu_id);
		// An anonymous callback is used because the activity itself already handles the category
		// reply; passing this would route the product reply into onSuccess, where the
		// MenuCategoryListModel check would reject it.
		ApiClient.ModuleManagement.getMenuProductList(this,
				progressBar1, map, new ApiInterface.OnComplete() {
			
			@Override
			public void onSuccess(Object response) {
				if (response != null && response instanceof MenuProductListModel) {
					try {
						MenuProductListModel productListModel = (MenuProductListModel) response;
						if (productListModel.getStatus().equals("1")) {
							progressBar1.setProgressVisibility(View.INVISIBLE);
							productAdapter.addObjects(productListModel.getInfo());
							// One product skips the list: its description fragment opens with the
							// product name as title. Two or more show the list under the category
							// name.
							if(productListModel.getInfo().size()==1){
								MenuProductModel detail=productListModel.getInfo().get(0);
								setScreenTitle(detail.getProductName());	
								
								addFragment(R.id.fragment_container, MenuDescriptionFragment.newInstance(MenuCategoryListActivity.this, detail.getId(),detail.getImage(),
										detail.getPrice(),detail.getProductName(),detail.getDescription()));																						
							}else{
								setScreenTitle(categoryName);
								addFragment(R.id.fragment_container, MenuProductListFragment.newInstance(MenuCategoryListActivity.this));
							}
						} else {
							// A status other than "1" still shows the product list fragment under
							// the category name, with no new rows added.
							setScreenTitle(categoryName);
							progressBar1.setProgressVisibility(View.INVISIBLE);	
							addFragment(R.id.fragment_container, MenuProductListFragment.newInstance(MenuCategoryListActivity.this));
							
						}
					} catch (Exception e) {
						progressBar1.setProgressVisibility(View.INVISIBLE);
						ApiClient.showErrorDialog(MenuCategoryListActivity.this);
					}
				} else {
					progressBar1.setProgressVisibility(View.INVISIBLE);
					ApiClient.showErrorDialog(MenuCategoryListActivity.this);
				}
			}

			@Override
			public void onError(RestError error) {
				progressBar1.setProgressVisibility(View.INVISIBLE);
				ApiClient.showErrorDialog(MenuCategoryListActivity.this);
			}
		});	
		
	}
}
