-- Datos de MUESTRA: unas pocas filas inventadas para que cada pantalla tenga algo que mostrar.
-- No son la oferta real de formación profesional de Castilla y León.
-- DatosBDHelper ejecuta estas sentencias en orden al crear la base de datos.

CREATE TABLE jcyl_familias_profesionales (_id INTEGER PRIMARY KEY, nombre TEXT, abreviatura TEXT);
CREATE TABLE jcyl_titulos (_id INTEGER PRIMARY KEY, id_familia INTEGER, ciclo TEXT, nombre TEXT, descripcion TEXT, clave_alfa TEXT);
CREATE TABLE jcyl_modulos_profesionales (_id INTEGER PRIMARY KEY, id_titulo INTEGER, codigo TEXT, nombre TEXT, duracion INTEGER);
CREATE TABLE jcyl_ocupaciones (_id INTEGER PRIMARY KEY, id_titulo INTEGER, ocupacion TEXT);
CREATE TABLE jcyl_centros (codigo TEXT PRIMARY KEY, nombre TEXT, titular TEXT, via TEXT, nombre_via TEXT, numero INTEGER, cpostal TEXT, localidad TEXT, provincia TEXT, telefono TEXT, fax TEXT, correo TEXT, web TEXT, longitud REAL, latitud REAL);
CREATE TABLE jcyl_rel_centro_titulo (id_centro TEXT, id_titulo INTEGER);

INSERT INTO jcyl_familias_profesionales VALUES (1, 'Informática y Comunicaciones', 'IFC');
INSERT INTO jcyl_familias_profesionales VALUES (2, 'Sanidad', 'SAN');
INSERT INTO jcyl_familias_profesionales VALUES (3, 'Hostelería y Turismo', 'HOT');

INSERT INTO jcyl_titulos VALUES (1, 1, 'Grado Superior', 'Desarrollo de Aplicaciones Multiplataforma', 'Desarrollar, implantar y mantener aplicaciones multiplataforma.', 'IFCS02');
INSERT INTO jcyl_titulos VALUES (2, 1, 'Grado Medio', 'Sistemas Microinformáticos y Redes', 'Instalar, configurar y mantener sistemas microinformáticos y redes locales.', 'IFCM01');
INSERT INTO jcyl_titulos VALUES (3, 1, 'Formación Básica', 'Informática y Comunicaciones', 'Montar y mantener equipos informáticos y redes de datos.', 'IFCB01');
INSERT INTO jcyl_titulos VALUES (4, 2, 'Grado Medio', 'Cuidados Auxiliares de Enfermería', 'Atender al paciente y colaborar en los cuidados de enfermería.', 'SANM01');
INSERT INTO jcyl_titulos VALUES (5, 2, 'Grado Superior', 'Laboratorio Clínico y Biomédico', 'Realizar análisis clínicos y biomédicos en el laboratorio.', 'SANS01');

INSERT INTO jcyl_modulos_profesionales VALUES (1, 1, '0485', 'Programación', 256);
INSERT INTO jcyl_modulos_profesionales VALUES (2, 1, '0484', 'Bases de datos', 192);
INSERT INTO jcyl_modulos_profesionales VALUES (3, 1, '0492', 'Proyecto de desarrollo de aplicaciones multiplataforma', 0);
INSERT INTO jcyl_modulos_profesionales VALUES (4, 2, '0225', 'Redes locales', 224);
INSERT INTO jcyl_modulos_profesionales VALUES (5, 3, '3029', 'Montaje y mantenimiento de sistemas', 240);
INSERT INTO jcyl_modulos_profesionales VALUES (6, 4, '0061', 'Técnicas básicas de enfermería', 350);
INSERT INTO jcyl_modulos_profesionales VALUES (7, 5, '1370', 'Análisis bioquímico', 200);

INSERT INTO jcyl_ocupaciones VALUES (1, 1, 'Desarrollador de aplicaciones multiplataforma');
INSERT INTO jcyl_ocupaciones VALUES (2, 1, 'Programador de videojuegos');
INSERT INTO jcyl_ocupaciones VALUES (3, 2, 'Técnico en redes de datos');
INSERT INTO jcyl_ocupaciones VALUES (4, 3, 'Auxiliar de mantenimiento de sistemas informáticos');
INSERT INTO jcyl_ocupaciones VALUES (5, 4, 'Técnico auxiliar de enfermería');
INSERT INTO jcyl_ocupaciones VALUES (6, 5, 'Técnico de laboratorio de análisis clínicos');

INSERT INTO jcyl_centros VALUES ('24000001', 'Centro de Formación Páramo', 'R', 'Calle', 'Astorga', 12, '24750', 'Bañeza (La)', 'León', '987640000', '', '', '', -5.896, 42.299);
INSERT INTO jcyl_centros VALUES ('47000001', 'IES Ribera del Pisuerga', 'P', 'Calle', 'Villabáñez', 4, '47012', 'Valladolid', 'Valladolid', '983123456//983123457', '983123458', 'secretaria@ribera.example.org', 'http://www.ribera.example.org', -4.7024, 41.6433);
INSERT INTO jcyl_centros VALUES ('47000002', 'Colegio Tierra de Campos', 'C', 'Plaza', 'Mayor', 1, '47400', 'Medina del Campo', 'Valladolid', '983800000', '', '', '', -4.9135, 41.3126);

INSERT INTO jcyl_rel_centro_titulo VALUES ('24000001', 1);
INSERT INTO jcyl_rel_centro_titulo VALUES ('24000001', 5);
INSERT INTO jcyl_rel_centro_titulo VALUES ('47000001', 1);
INSERT INTO jcyl_rel_centro_titulo VALUES ('47000001', 2);
INSERT INTO jcyl_rel_centro_titulo VALUES ('47000002', 3);
INSERT INTO jcyl_rel_centro_titulo VALUES ('47000002', 4);
