<?xml version="1.0" encoding="UTF-8"?>
<!-- Used by appr/bizproc/ApprLine.mergeDeptAgreeSign (JNDI transformer.xslt.deptAgreeCellMerge).
     Copies the HOX being transformed (the approval line owner's document) and puts into its sign cell
     $targetCellName the sign (WMF, and addText when present) of cell $sourceCellName of the HOX file
     $sourceFile (the agreeing department's document), as HoxDomUtil.mergeSignCell does. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:output method="xml" encoding="UTF-8"/>
	<xsl:param name="sourceFile"/>
	<xsl:param name="sourceCellName"/>
	<xsl:param name="targetCellName"/>

	<xsl:variable name="sourceSign" select="document($sourceFile)/*[local-name()='hox']/*[local-name()='clientInfo']/*[local-name()='cellInfo']/*[local-name()='cell'][normalize-space(*[local-name()='cellName'])=$sourceCellName]/*[local-name()='signCell']"/>

	<xsl:template match="@*|node()">
		<xsl:copy><xsl:apply-templates select="@*|node()"/></xsl:copy>
	</xsl:template>

	<xsl:template match="*[local-name()='cell'][parent::*[local-name()='cellInfo']]">
		<xsl:copy>
			<xsl:choose>
				<xsl:when test="normalize-space(*[local-name()='cellName'])=$targetCellName and $sourceSign">
					<xsl:apply-templates select="@*|node()" mode="merge"/>
					<xsl:if test="not(*[local-name()='signCell'])">
						<signCell><xsl:copy-of select="$sourceSign/*[local-name()='addText']"/><xsl:copy-of select="$sourceSign/*[local-name()='WMF']"/></signCell>
					</xsl:if>
				</xsl:when>
				<xsl:otherwise><xsl:apply-templates select="@*|node()"/></xsl:otherwise>
			</xsl:choose>
		</xsl:copy>
	</xsl:template>

	<xsl:template match="@*|node()" mode="merge">
		<xsl:apply-templates select="."/>
	</xsl:template>

	<xsl:template match="*[local-name()='signCell']" mode="merge">
		<xsl:copy>
			<xsl:apply-templates select="@*"/>
			<xsl:apply-templates select="node()[not(local-name()='WMF') and not(local-name()='addText' and $sourceSign/*[local-name()='addText'])]"/>
			<xsl:copy-of select="$sourceSign/*[local-name()='addText']"/>
			<xsl:copy-of select="$sourceSign/*[local-name()='WMF']"/>
		</xsl:copy>
	</xsl:template>
</xsl:stylesheet>
