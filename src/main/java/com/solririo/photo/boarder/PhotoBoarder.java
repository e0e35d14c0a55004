package com.solririo.photo.boarder;

public class PhotoBoarder {
	
	private String boarderDirPath;
	private String showPath;
	
	/**
	 * @return the showPath
	 */
	public String getShowPath() {
		return showPath;
	}
	/**
	 * @param showPath the showPath to set
	 */
	public void setShowPath(String showPath) {
		this.showPath = showPath;
	}
	/**
	 * @return the boarderDirPath
	 */
	public String getBoarderDirPath() {
		return boarderDirPath;
	}
	/**
	 * @param boarderDirPath the boarderDirPath to set
	 */
	public void setBoarderDirPath(String boarderDirPath) {
		this.boarderDirPath = boarderDirPath;
	}
}
