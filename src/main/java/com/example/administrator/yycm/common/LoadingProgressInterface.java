package com.example.administrator.yycm.common;

/**
 * Declares a paired show and hide call for a loading indicator.
 */
public interface LoadingProgressInterface {
	public void showLoading();

	public void hideLoading();
}
