package br.com.dalritec.desif.infra.json.modelos;

/**
 * Uma ordenação do request object: o índice da coluna e a direção ("asc" ou "desc").
 */
public class DTOrder
{
	private int column;
	private String dir;

	public int getColumn()
	{
		return column;
	}

	public void setColumn(int column)
	{
		this.column = column;
	}

	public String getDir()
	{
		return dir;
	}

	public void setDir(String dir)
	{
		this.dir = dir;
	}
}
